package com.prinevo.customer.receiver;

import com.meiqia.meiqiasdk.b.c_2;

public class MeiqiaListenerAdapter extends c_2 {

    private MessageCallback listener;

    public MeiqiaListenerAdapter(MessageCallback listener) {
        this.listener = listener; 
    }

    @Override
    public void a(String s) {

    }

    @Override
    public void a(com.meiqia.meiqiasdk.e.c_2 msg) {
        listener.onMessage(msg);
    }

    @Override
    public void b(String s) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {
        
    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }

    @Override
    public void a(com.meiqia.meiqiasdk.e.a_2 onlineConfig) {

    }

    public interface MessageCallback {
        void onMessage(com.meiqia.meiqiasdk.e.c_2 msg);
    }
}
