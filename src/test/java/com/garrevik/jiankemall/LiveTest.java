package com.garrevik.jiankemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.vodplay.mvp.JKVodPlayActivity;
import com.garrevik.jiankemall.newmodule.vodplay.utils.JKVodPlayUtils;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.pelvador.business.data.WebinarInfo;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.live.R;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.live.activity.LiveListActivity;
import com.ralvonia.live.activity.ReLiveActivity;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.network.ApiProvider;
import com.ralvonia.live.util.LiveStatusMapper;
import com.ralvonia.live.util.LiveTimeFormatter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.module.room.VssRoomManger;

/**
 * The live and video jobs, started from the app: the mall's jkmall:// links (home floors, pushes
 * and H5 pages route them through UrlRouter) open the live list and a live room; the list's rooms
 * open the room or the replay; the video util that the advert page and the product banner call
 * opens the play screen. The stand-in answers the live endpoints (LiveHandler); the live SDK and
 * the players are plain stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /** Lets time pass on the main looper (and for the stand-in's answers) until the condition holds. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static String shown(Activity activity) {
        return String.join("|", AppRunner.visibleTexts(activity));
    }

    /** The app's main screen with user 1001 logged in and handed on to the live module, as the login does. */
    private static Activity loggedIn() {
        Activity main = AppRunner.launch();
        AppPreferences.setLogin(main, true);
        AppPreferences.setAccessToken(main, "1001");
        AppPreferences.saveUserInfo(main, "小健", "13800000001", "1", "1990-01-01");
        JKDoctorManager.accountLogin();
        return main;
    }

    private static Activity route(Activity from, String url) {
        UrlRouter.routeUrl(from, url, "0", null, null, null);
        AppRunner.idle();
        return AppRunner.next(from);
    }

    private static Activity liveList(Activity main) throws Exception {
        Activity list = route(main, "jkmall://liveList");
        waitFor("the rooms", () -> shown(list).contains("糖尿病饮食指导"));
        return list;
    }

    /** Shows the list's page of this group (its tab) and waits for the room's title there. */
    private static void showGroup(Activity list, String group, String title) throws Exception {
        AppRunner.tap(list, group);
        waitFor(title + " under " + group, () -> shown(list).contains(title));
    }

    /** Taps the room of the list's group that shows this title; a mobile network asks first, and the user goes on. */
    private static Activity enterRoom(Activity list, String group, String title) throws Exception {
        showGroup(list, group, title);
        AppRunner.tap(list, title);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(shown(list), warning instanceof android.app.AlertDialog);
        AppRunner.tap(warning.getWindow().getDecorView(), "继续播放");
        Activity[] room = new Activity[1];
        waitFor("the room", () -> (room[0] = AppRunner.next(list)) != null);
        return room[0];
    }

    @Test
    public void liveListShowsTheRoomsInTheirGroups() throws Exception {
        Activity list = liveList(AppRunner.launch());
        assertTrue(list instanceof LiveListActivity);
        String texts = shown(list);
        assertTrue(texts, texts.contains("回放|直播中|直播预告"));
        // One page per group: replays, living rooms, upcoming ones; the ended room is in none.
        assertFalse(texts, texts.contains("高血压日常管理") || texts.contains("儿童发热怎么办"));
        // A room's more-info window shows its introduction.
        AppRunner.tap(list, "简介");
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(AppRunner.visibleTexts(info.getWindow().getDecorView()).contains("糖尿病饮食指导：医生讲解常见问题与用药注意。"));
        info.dismiss();
        showGroup(list, "直播中", "高血压日常管理");
        assertFalse(shown(list), shown(list).contains("糖尿病饮食指导") || shown(list).contains("儿童发热怎么办"));
        showGroup(list, "直播预告", "春季过敏防护");
        assertFalse(shown(list), shown(list).contains("高血压日常管理") || shown(list).contains("儿童发热怎么办"));
    }

    @Test
    public void liveRoomShowsItsHeaderAndTheMessagesSentThere() throws Exception {
        Activity room = enterRoom(liveList(loggedIn()), "直播中", "高血压日常管理");
        assertTrue(room instanceof LiveActivity);
        waitFor("the header", () -> shown(room).contains("陈立"));
        assertTrue(shown(room), shown(room).contains("呼吸内科 主任医师"));
        // Entering registers the viewer with the live service.
        synchronized (StubServer.store()) {
            assertTrue(StubStore.find(StubServer.store().array("liveUsers"), "thirdUserId", "1001") != null);
        }
        AppRunner.tap(room, "说点什么…");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_message)).setText("血压多少算高");
        AppRunner.tap(input.getWindow().getDecorView(), "发送");
        waitFor("the message", () -> shown(room).contains("血压多少算高"));
    }

    @Test
    public void anEndedRoomOpensNoRoom() throws Exception {
        Activity main = AppRunner.launch();
        UrlRouter.routeUrl(main, "jkmall://liveRoom?roomId=3", "0", null, null, null);
        AppRunner.idle();
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放");
        waitFor("the toast", () -> "直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertFalse(next != null && next.getComponent().getClassName().startsWith("com.ralvonia.live"));
    }

    /** The room as LiveLauncher opens it, with the state the live service reported for the webinar. */
    private static Activity roomReported(Activity main, int vendorStatus) {
        LiveModel model = Pretreat.pretreat(ApiProvider.getApi().getWebinarDetail("2").toBlocking().first());
        WebinarInfo info = new WebinarInfo();
        info.status = vendorStatus;
        model.setVhData(info);
        Bundle extras = new Bundle();
        extras.putSerializable("LIVE_MODEL", model);
        return AppRunner.open(main, LiveActivity.class.getName(), extras);
    }

    @Test
    public void roomShowsTheEndedAndTheWaitingStates() throws Exception {
        Activity main = AppRunner.launch();
        // 3: ended (as on the service's 10046 answer): the end screen, no more comments.
        Activity ended = roomReported(main, 3);
        waitFor("the end screen without comments", () -> shown(ended).contains("直播已结束")
                && ended.findViewById(R.id.commentTV).getVisibility() == View.GONE);
        // 2: not started yet: the waiting screen with the start time, and the header's tip.
        Activity waiting = roomReported(main, 2);
        waitFor("the waiting screen", () -> shown(waiting).contains("直播尚未开始，请您耐心等候"));
        assertTrue(shown(waiting), shown(waiting).contains("直播时间：2026年12月"));
    }

    @Test
    public void replayOpensFromTheList() throws Exception {
        Activity replay = enterRoom(liveList(AppRunner.launch()), "回放", "糖尿病饮食指导");
        assertTrue(replay instanceof ReLiveActivity);
        assertTrue(shown(replay), shown(replay).contains("周文"));
        // The doctor's picture opens the doctor's page, of the doctor the room names.
        AppRunner.tap(replay.getWindow().getDecorView(), R.id.iconIV);
        Activity doctor = AppRunner.next(replay);
        waitFor("the doctor's page", () -> shown(doctor).contains("擅长消化系统常见病的诊治。"));
        assertTrue(shown(doctor), shown(doctor).contains("周文"));
    }

    @Test
    public void videoOpensInThePlayScreenWithItsTitle() throws Exception {
        Activity main = AppRunner.launch();
        JKVodPlayUtils.startJKVodPlayActivity(main, "健康头条", "v1");
        Activity play = AppRunner.next(main);
        assertTrue(play instanceof JKVodPlayActivity);
        assertTrue(shown(play), shown(play).contains("健康头条"));
        // A video the server does not know: its play credentials fail, and the screen says so.
        JKVodPlayUtils.startJKVodPlayActivity(main, "健康头条", "v404");
        AppRunner.next(main);
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("0 ") && toast.contains("v404"));
    }

    /** The living room as user 1001 enters it from the list. */
    private static Activity livingRoom() throws Exception {
        Activity room = enterRoom(liveList(loggedIn()), "直播中", "高血压日常管理");
        waitFor("the header", () -> shown(room).contains("陈立"));
        return room;
    }

    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theRoomsMoreWindowOpensItsProductAndTheCloseButtonLeaves() throws Exception {
        Activity room = livingRoom();
        AppRunner.tap(room.getWindow().getDecorView(), R.id.configIV);
        PopupWindow more = latestPopup();
        assertTrue(more.isShowing());
        AppRunner.tap(more.getContentView(), R.id.imageView);
        Intent product = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(product), product != null && "100001".equals(product.getStringExtra("productId")));
        AppRunner.tap(room.getWindow().getDecorView(), R.id.closeIB);
        assertTrue(room.isFinishing());
    }

    @Test
    public void heartsReachTheLiveServiceAndTheirCountShowsInTheRoom() throws Exception {
        Activity room = livingRoom();
        VssRoomManger.sent.clear();
        // The heart button, which HeartLayout adds without an id of its own.
        ViewGroup hearts = room.findViewById(R.id.heartLayout);
        hearts.getChildAt(0).setId(View.generateViewId());
        for (int i = 0; i < 3; i++) {
            AppRunner.tap(hearts, hearts.getChildAt(0).getId());
        }
        waitFor("the like", () -> !VssRoomManger.sent.isEmpty());
        String[] like = VssRoomManger.sent.get(0);
        assertEquals("service_custom", like[0]);
        assertTrue(like[1], like[1].contains("\"count\":3") && like[1].contains("\"userId\":\"1001\""));
        // The room's channel passes the like on to everyone in the room, the sender too.
        VssMessageChatData chat = new Gson().fromJson(new Gson().toJson(java.util.Map.of("text_content", like[1])), VssMessageChatData.class);
        VssRoomManger.deliver(new MessageData("service_custom", chat, null));
        waitFor("the like in the list", () -> shown(room).contains("小健 为主播点了3个赞"));
    }

    /** Two likes from other viewers arriving together in a room with no messages yet are told to the list as rows 0 and 1. */
    @Test
    public void twoMessagesArrivingTogetherInAnEmptyRoomAreInsertedWhereTheyStand() throws Exception {
        Activity room = livingRoom();
        RecyclerView.Adapter adapter = ((RecyclerView) room.findViewById(R.id.messageListRV)).getAdapter();
        assertEquals(0, adapter.getItemCount());
        java.util.List<String> inserted = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount + " of " + adapter.getItemCount());
            }
        });
        likeFrom("小李");
        likeFrom("小王");
        waitFor("both likes", () -> shown(room).contains("小王 为主播点了1个赞"));
        assertTrue(shown(room), shown(room).contains("小李 为主播点了1个赞"));
        assertEquals("[0+2 of 2]", inserted.toString());
    }

    /** A like of another viewer, as the room's channel hands it over. */
    private static void likeFrom(String who) {
        String like = "{\"data\":{\"content\":\"为主播点了1个赞\",\"count\":1,\"nickName\":\"" + who + "\",\"userId\":\"" + who + "\"},\"type\":\"like\"}";
        VssMessageChatData chat = new Gson().fromJson(new Gson().toJson(java.util.Map.of("text_content", like)), VssMessageChatData.class);
        VssRoomManger.deliver(new MessageData("service_custom", chat, null));
    }

    /** The list keeps 500 messages: the next one drops the oldest row, and the list is told of both. */
    @Test
    public void aMessageBeyondFiveHundredTakesTheOldestRowsPlace() throws Exception {
        Activity room = livingRoom();
        RecyclerView.Adapter adapter = ((RecyclerView) room.findViewById(R.id.messageListRV)).getAdapter();
        java.util.List<String> told = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add(positionStart + "+" + itemCount + " of " + adapter.getItemCount());
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add(positionStart + "-" + itemCount + " of " + adapter.getItemCount());
            }
        });
        for (int i = 1; i <= 500; i++) {
            likeFrom("观众" + i);
        }
        waitFor("the 500 likes", () -> !told.isEmpty());
        told.clear();
        likeFrom("观众501");
        waitFor("the 501st like", () -> !told.isEmpty() && told.get(told.size() - 1).contains("+"));
        assertEquals("[0-1 of 499, 499+1 of 500]", told.toString());
    }

    @Test
    public void theShareWindowHandsTheChoiceToWeChat() throws Exception {
        Activity main = loggedIn();
        waitFor("the live settings", () -> com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory.getInstance()
                .obtain(com.ralvonia.live.api.LiveConfigApi.class).getLiveShareConfig() != null);
        Activity room = enterRoom(liveList(main), "直播中", "高血压日常管理");
        waitFor("the share button", () -> room.findViewById(R.id.btnShare).getVisibility() == View.VISIBLE);
        AppRunner.tap(room.getWindow().getDecorView(), R.id.btnShare);
        PopupWindow share = latestPopup();
        assertTrue(share.isShowing());
        assertTrue(AppRunner.visibleTexts(share.getContentView()).contains("朋友圈"));
        AppRunner.tap(share.getContentView(), "微信好友");
        assertFalse(share.isShowing());
        // The share SDK is asked whether WeChat is there; it is not on this machine.
        assertEquals("share_weixin", ThirdPartyManager.sharePlatform);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerKickedOutOfTheRoomSeesTheKickedOutScreen() throws Exception {
        Activity room = livingRoom();
        VssRoomManger.deliver(new MessageData("room_kickout", null, null));
        AppRunner.idle();
        assertTrue(shown(room), shown(room).contains("您已被请出直播间"));
        assertEquals(null, room.findViewById(R.id.commentTV));
        AppRunner.tap(room, "确定");
        assertTrue(room.isFinishing());
    }

    @Test
    public void liveStatusMapsToTheVendorsWatchType() {
        // Only the replay (3) is watched as a playback (4); not started, living and ended watch live.
        assertEquals(4, LiveStatusMapper.mapType(3));
        assertEquals(1, LiveStatusMapper.mapType(0));
        assertEquals(1, LiveStatusMapper.mapType(1));
        assertEquals(1, LiveStatusMapper.mapType(7));
    }

    @Test
    public void replayTimeIsShownAsHoursMinutesSeconds() {
        assertEquals("01:02:05", LiveTimeFormatter.format(3725000));
        assertEquals("00:00:59", LiveTimeFormatter.format(59999));
    }
}
