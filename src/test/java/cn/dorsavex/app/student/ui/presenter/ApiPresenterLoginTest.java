package cn.dorsavex.app.student.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login through ApiPresenter as LoginActivity calls it (md5 of the typed password), answered by the
 * backend stand-in's seeded student 13800000001 / 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiPresenterLoginTest {

    private static class RecordingView implements ApiContract.View {
        String successTag;
        String errorTag;
        ApiException error;

        @Override
        public void start(String tag) {
        }

        @Override
        public void success(String tag, Object data) {
            successTag = tag;
        }

        @Override
        public void completed(String tag) {
        }

        @Override
        public void error(String tag, ApiException e) {
            errorTag = tag;
            error = e;
        }
    }

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    private RecordingView login(String password) throws InterruptedException {
        RecordingView view = new RecordingView();
        new ApiPresenter(view).login("13800000001", SignUtil.md5(password));
        long deadline = System.currentTimeMillis() + 10000;
        while (view.successTag == null && view.errorTag == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view;
    }

    @Test
    public void rightPasswordReachesSuccess() throws Exception {
        RecordingView view = login("123456");
        assertNull(view.errorTag);
        assertEquals("appapi/user/login", view.successTag);
    }

    @Test
    public void wrongPasswordReachesErrorWithServerCodeAndMessage() throws Exception {
        RecordingView view = login("654321");
        assertNull(view.successTag);
        assertEquals("appapi/user/login", view.errorTag);
        assertEquals("3002", view.error.getCode());
        assertEquals("账号或密码错误", view.error.getMessage());
    }
}
