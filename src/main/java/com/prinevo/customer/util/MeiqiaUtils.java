/*
 * Connects the app to the Meiqia customer-service SDK: initialization, opening a chat screen and
 * reading unread messages. The order-aware path first checks storage permission. It then takes a
 * place from the given order or the session and resolves that place's store service group, from
 * the local DBFlow table or through SessionManager. Finally it fills the SDK's client info with
 * user and order details and starts the chat, routed to the store's group when one is known.
 */
package com.prinevo.customer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.basedata.StoreServiceGroup;
import com.prinevo.customer.bean.basedata.StoreServiceGroup_Table;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.global.SessionManager;

import java.util.HashMap;

public class MeiqiaUtils {
    private static String TAG = "CustomMQUtils";

    public static final String MEIQIA_APP_KEY = "YOUR_MEIQIA_APP_KEY";

    public static void initMeiqia(Context context) {
        // Both outcomes are only logged; no caller learns whether init succeeded.
        com.meiqia.meiqiasdk.util.MQConfig.init(context, MEIQIA_APP_KEY, new com.meiqia.core.callback.OnInitCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.info(TAG, "MQ init success");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtils.info(TAG, "init failure,  code: " + errorCode + "; message: " + message);
            }
        });
    }

    public static void openChat(Activity activity) {
        // Opens the SDK's message form with no client info or group routing, unlike the
        // order-aware path.
        Intent intent = new Intent(activity, MQMessageFormActivity.class);
        activity.startActivity(intent);
    }

    public static void openChatWithOrder(Activity activity) {
        // A null order makes openCustomerChat use the session's current place instead of an
        // order's receiver.
        openChatWithPermissionCheck(activity, (Order) null);
    }

    /**
     * 未授予 WRITE_EXTERNAL_STORAGE 权限时先请求权限
     */
    public static void openChatWithPermissionCheck(Activity activity, Order order){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, this call does not open the chat; the answer to
            // request code 126 is delivered to the activity's permission-result handler.
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    126);
        } else {
            openCustomerChat(activity, order);
        }
    }

    private static void openCustomerChat(final Activity activity, final Order order) {
        // With an order, its receiver must be non-null. A null place ends the method with no chat
        // and no message.
        Place place = (order != null) ? order.getReceiver().getPlace() : SessionManager.getInstance().getPlace();
        if (place != null) {
            // The callback is handed on only when the local lookup misses, so the chat starts
            // once: here from a local hit, or later from the fetched result.
            StoreServiceGroup group = findStoreServiceGroup(
                    place,
                    new SessionManager.StoreServiceGroupCallback() {
                        @Override
                        public void onResult(StoreServiceGroup storeGroup) {
                            sendUserInfoAndStartChat(activity, order, place, storeGroup);
                        }
                    });
            if (group != null) {
                sendUserInfoAndStartChat(activity, order, place, group);
            }
        }
    }

    private static void sendUserInfoAndStartChat(Activity activity, Order order, Place place, StoreServiceGroup group) {
        com.meiqia.meiqiasdk.util.MQIntentBuilder chat = new com.meiqia.meiqiasdk.util.MQIntentBuilder(activity);
        // 发送用户信息
        UserInfo info = SessionManager.getInstance().getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("小区", place.getName());
        if (info != null) {
            // These keys are sent as empty strings alongside the labeled fields below.
            map.put("name", "");
            map.put("tel", "");
            map.put("gender", "");
            map.put("avatar", "");
            map.put("别名", info.getNickName());
            // Sex code 0 is shown as female and any other value as male.
            if (info.getSex() == 0) {
                map.put("性别", "女");
            } else {
                map.put("性别", "男");
            }
            map.put("手机号", info.getPhone());
            long firstOrderTime = info.getTimeFirstOrder();
            // A time of 0 is shown as "无" instead of a formatted date.
            if (firstOrderTime != 0) {
                map.put("首次下单时间", DateUtils.formatDateTimeSeconds(firstOrderTime));
            } else {
                map.put("首次下单时间", "无");
            }
            map.put("总下单数", String.valueOf(info.getOrderCount()));
            map.put("最新下单号", info.getOrderNumLast());
            long lastOrderTime = info.getTimeLastOrder();
            if (lastOrderTime != 0) {
                map.put("最新下单时间", DateUtils.formatDateTimeSeconds(lastOrderTime));
            } else {
                map.put("最新下单时间", "无");
            }
            map.put("所选小区名称", "");
            map.put("想咨询的订单号", "");
            // Ties the conversation to the app's user id, which is set only when user info exists.
            chat.setCustomizedId(info.getUserId());
        }
        if (order != null) {
            map.put("当前订单号", order.getOrderNum());
        } else {
            map.put("当前订单号", "无");
        }
        map.put("device_id", AppUtils.getDeviceId());
        if (group != null) {
            map.put("门店", group.getStoreName());
        }
        chat.setClientInfo(map);
        // This update is sent in addition to the builder's client info and its result is ignored;
        // the chat starts below without waiting for either callback.
        com.meiqia.core.MQManager.getInstance(activity).updateClientInfo(
                map,
                new com.meiqia.core.callback.OnClientInfoCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        //发送用户信息失败回调
                    }

                    @Override
                    public void onSuccess() {
                        //发送用户信息成功回调
                    }
                }
        );
        // Routing needs a non-empty group id; otherwise no scheduled group is set on the builder.
        if (group != null && !TextUtils.isEmpty(group.getGroupId())) {
            chat.setScheduledGroup(group.getGroupId()).setScheduleRule(com.meiqia.core.MQScheduleRule.REDIRECT_GROUP);
        }
        activity.startActivity(chat.build());
    }

    /**
     * 设置美洽消息监听
     */
    public static void setMessageListener(Context context, com.meiqia.core.callback.OnGetMessageListCallback messageListener) {
        // Asks the SDK manager for unread messages and hands the result to the given callback.
        com.meiqia.core.MQManager.getInstance(context).getUnreadMessages(messageListener);
    }

    /**
     * 查询此小区服务的门店所对应的门店group
     * @return 门店的group，本地未查询到时返回空，并交由 SessionManager 获取
     */
    public static StoreServiceGroup findStoreServiceGroup(@NonNull Place place, SessionManager.StoreServiceGroupCallback callback){
        // Looks up the group whose storeId matches the store serving this place; querySingle
        // yields null when nothing matches.
        StoreServiceGroup group = com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(StoreServiceGroup.class)
                .where(StoreServiceGroup_Table.storeId.eq(place.getServiceStoreId()))
                .querySingle();

        if (group == null) {
            SessionManager.fetchStoreServiceGroup(place, callback);
        }
        return group;
    }

}
