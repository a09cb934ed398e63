// Stand-in for Meiqia 3.x's conversation screen (not served), opened by the Intent from the
// stand-in MQIntentBuilder. No chat UI is rebuilt: a plain screen built in code lists what the
// Intent carried (customer details, customized id, group and rule) and the agent messages waiting
// in the stand-in service, which count as read from then on.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meiqia.core.MeiqiaServerStandIn;
import com.meiqia.core.bean.MQMessage;

import java.io.Serializable;
import java.util.Map;

public class MQConversationActivity extends Activity {
    public static final String CLIENT_INFO = "clientInfo";
    public static final String CUSTOMIZED_ID = "customizedId";
    public static final String SCHEDULED_GROUP = "scheduledGroup";
    public static final String SCHEDULE_RULE = "scheduleRule";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Serializable info = getIntent().getSerializableExtra(CLIENT_INFO);
        if (info instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) info).entrySet()) {
                text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        appendIfPresent(text, CUSTOMIZED_ID);
        appendIfPresent(text, SCHEDULED_GROUP);
        appendIfPresent(text, SCHEDULE_RULE);
        for (MQMessage message : MeiqiaServerStandIn.readUnreadMessages()) {
            text.append('\n').append(message.getContent());
        }
        TextView view = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }

    private void appendIfPresent(StringBuilder text, String key) {
        Object value = getIntent().getSerializableExtra(key);
        if (value != null) {
            text.append(key).append(": ").append(value).append('\n');
        }
    }
}
