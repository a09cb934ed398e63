/*
 * Runs shell commands through a child "sh" or "su" process and collects its exit code and output.
 * Every overload funnels into the array form, which writes each command to the shell's stdin, adds
 * "exit", optionally drains stdout and stderr, then waits for the exit code. Results come back in
 * a CommandResult, where -1 marks empty input or a failure before the exit code was read.
 */
package com.prinevo.customer.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 执行Shell命令
 */
public final class ShellUtils {

    private ShellUtils() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 执行单行命令
     *
     * @param command 命令
     * @param isRoot  是否需要root权限执行
     */
    public static CommandResult execCommand(final String command, final boolean isRoot) {
        return execCommand(new String[]{command}, isRoot, true);
    }

    /**
     * 执行多行命令
     *
     * @param commands 命令列表, 直接传字符串的list就可以, 不需要传array[]
     * @param isRoot   是否需要root权限执行
     */
    public static CommandResult execCommand(final List<String> commands, final boolean isRoot) {
        // A null list is passed on as a null array, which yields result -1.
        return execCommand(commands == null ? null : commands.toArray(new String[0]), isRoot, true);
    }

    /**
     * 执行多行命令
     *
     * @param commands 命令数组
     * @param isRoot   是否需要root权限执行
     */
    public static CommandResult execCommand(final String[] commands, final boolean isRoot) {
        return execCommand(commands, isRoot, true);
    }

    /**
     * 执行单行命令
     *
     * @param command         命令
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     */
    public static CommandResult execCommand(final String command,
                                            final boolean isRoot,
                                            final boolean isNeedResultMsg) {
        return execCommand(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行多行命令
     *
     * @param commands        命令列表, 直接传字符串的list就可以, 不需要传array[]
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     */
    public static CommandResult execCommand(final List<String> commands,
                                            final boolean isRoot,
                                            final boolean isNeedResultMsg) {
        return execCommand(
                commands == null ? null : commands.toArray(new String[0]),
                isRoot,
                isNeedResultMsg
        );
    }

    /**
     * 执行多行命令
     *
     * @param commands        命令数组
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     */
    public static CommandResult execCommand(final String[] commands,
                                            final boolean isRoot,
                                            final boolean isNeedResultMsg) {
        int result = -1;
        // Nothing is started for null or empty input; both messages are null.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // With isRoot the commands go to "su", which fails or is refused on devices without
            // root; that ends in the catch with result -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, and each command is ended with a newline so the shell
                // runs it.
                if (command != null) {
                    os.write(command.getBytes(Charset.defaultCharset()));
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // "exit" makes the shell end after the last command, so the read loops see end of
            // stream and waitFor returns.
            os.writeBytes("exit\n");
            os.flush();
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                // stdout is drained fully before stderr, and lines are joined with no separator,
                // e.g. output "a\nb" becomes "ab".
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String s;
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
            // Read first, so a shell with more output than the pipe holds can finish.
            result = process.waitFor();
        } catch (Exception e) {
            // On an exception result stays -1 and the messages hold whatever had been read so far.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os, successResult, errorResult);
            if (process != null) {
                // destroy ends the child process even when waitFor was never reached.
                process.destroy();
            }
        }
        // Without isNeedResultMsg both messages are null even when the commands succeed.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }


    /**
     * 返回的命令结果
     */
    public static class CommandResult {
        /**
         * 结果码
         **/
        public int result;
        /**
         * 成功消息
         **/
        public String successMsg;
        /**
         * 错误信息
         **/
        public String errorMsg;

        /**
         * Fields are public and mutable; result holds the shell's exit code, or -1 as set above.
         */
        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

}
