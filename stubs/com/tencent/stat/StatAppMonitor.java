// Stand-in for Tencent MTA's StatAppMonitor (not served), written from the project's caller
// (SplashActivity.reportFetchStat): the figures of one monitored call.
package com.tencent.stat;

public class StatAppMonitor {
    private final String interfaceName;
    private long millisecondsConsume;
    private int returnCode;
    private long respSize;
    private int sampling = 1;
    private int resultType;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}
