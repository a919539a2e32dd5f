/*
 * Registers two common-data listeners on the ImMessageDispatcher singleton and feeds five raw
 * messages on the common channel through PushMessageReceiver. It runs pending tasks with
 * TaskIdler.idle, then compares the listeners' calls, in order, with an expected list. A fresh
 * GameTestHarness is created before the test and stopped after it.
 */
package cn.brivovia.modules.im;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.modules.im.service.ImMessageDispatcher;
import cn.brivovia.modules.message.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Common data pushed to the app (through the push channel's receiver) reaches the listeners of
 * its type in the order they registered, until one uses it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushCommonDataTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void aPushReachesTheListenersOfItsTypeUntilOneUsesItUp() throws Exception {
        final List<String> heard = new ArrayList<>();
        ImMessageDispatcher dispatcher = ImMessageDispatcher.getInstance();
        // Returns true only for fansUcid 7, which the test expects to keep that push from the
        // second listener.
        dispatcher.registerCommonDataListener(new String[]{"sns-fans-add"}, info -> {
            heard.add("first:" + info.getData().optLong("fansUcid"));
            return info.getData().optLong("fansUcid") == 7;
        });
        // Listens to two types and always returns false, so it hears every matching push that an
        // earlier listener has not used up.
        dispatcher.registerCommonDataListener(new String[]{"sns-fans-add", "sns-friend-add"}, info -> {
            heard.add("second:" + info.getType());
            return false;
        });

        PushMessageReceiver.getInstance().onMessage("common", "{\"type\":\"sns-fans-add\",\"data\":{\"fansUcid\":5}}");
        PushMessageReceiver.getInstance().onMessage("common", "{\"type\":\"sns-fans-add\",\"data\":{\"fansUcid\":7}}");
        PushMessageReceiver.getInstance().onMessage("common", "{\"type\":\"sns-friend-add\",\"data\":{}}");
        // A type nobody listens to and a body that is not JSON are expected to reach no listener
        // and to throw nothing.
        PushMessageReceiver.getInstance().onMessage("common", "{\"type\":\"other\"}");
        PushMessageReceiver.getInstance().onMessage("common", "not json");
        // Runs pending tasks, so any delivery posted as a task has happened before the check.
        TaskIdler.idle();

        // Traced: with fansUcid 5 the first listener returns false and the second hears the push.
        // With 7 the first uses it up. A friend-add push reaches only the second. The last two
        // messages add nothing.
        List<String> expected = new ArrayList<>();
        expected.add("first:5");
        expected.add("second:sns-fans-add");
        expected.add("first:7");
        expected.add("second:sns-friend-add");
        assertEquals(expected, heard);
    }
}
