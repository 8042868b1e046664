package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.activity.MainActivity;

import org.junit.Test;

/** Job 1: start and sign in. */
public class SignInTest extends AppTestBase {
    @Test
    public void signInStoresTheUserAndShowsTheFourTabs() throws Exception {
        MainActivity main = signIn();
        assertFalse(GreenDao.getSession().getUserDao().queryBuilder().list().get(0).getToken().isEmpty());
        String screen = screenText(main);
        for (String tab : new String[]{"首页", "地图", "发现", "我的"}) {
            assertTrue(tab, screen.contains(tab));
        }
        assertEquals(PHONE, GreenDao.getSession().getUserDao().queryBuilder().list().get(0).getPhone());
    }
}
