package com.prinevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.global.SessionManager;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void coldStart() {
        MainPresenterActivity main = launchToMain();
        assertEquals("金山碧水", SessionManager.getInstance().getPlace().getName());
        logIn(main, "13800000001");
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }
}
