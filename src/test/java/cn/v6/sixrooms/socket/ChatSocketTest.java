package cn.v6.sixrooms.socket;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.sixrooms.StandIn;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.socket.chat.ChatListener;
import cn.v6.sixrooms.socket.chat.ChatSocketService;
import server.State;

/** A public chat line goes through ChatSocketService to the chat server and back to the room. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

	/** Keeps what a room member receives: each event's name, and the public chat lines. */
	private static ChatListener collect(final List<String> events, final List<PublicChatBean> lines) {
		// The single handler serves every ChatListener method. Returning null suits void
		// callbacks, but would throw NullPointerException for a method returning a primitive.
		return (ChatListener) Proxy.newProxyInstance(ChatListener.class.getClassLoader(),
				new Class<?>[] { ChatListener.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Callbacks run on the services' threads while the test thread reads these
						// lists, so both sides lock the same list object.
						synchronized (events) {
							events.add(method.getName());
						}
						if ("onPublicChatReceive".equals(method.getName())) {
							synchronized (lines) {
								// Casts the first argument, which onPublicChatReceive passes as
								// the chat line.
								lines.add((PublicChatBean) args[0]);
							}
						}
						return null;
					}
				});
	}

	@Test
	public void publicChatReachesTheRoom() throws Exception {
		State state = StandIn.server().state();
		final ChatSocketService dave = new ChatSocketService("1004", state.user("1004").encpass, "101", "CHAT_SOCKET");
		ChatSocketService bob = new ChatSocketService("1002", state.user("1002").encpass, "101", "CHAT_SOCKET");
		final List<PublicChatBean> heard = new ArrayList<PublicChatBean>();
		final List<String> daveEvents = new ArrayList<String>();
		// bob only needs his chat lines and dave only his events, so each gets a throwaway list
		// for the other.
		bob.addChatListener(collect(new ArrayList<String>(), heard));
		dave.addChatListener(collect(daveEvents, new ArrayList<PublicChatBean>()));
		bob.start();
		dave.start();
		try {
			StandIn.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					synchronized (daveEvents) {
						// The public chat is sent only after dave's onAuthKeyReceive has fired,
						// which the test takes as dave's connection being ready to send.
						return daveEvents.contains("onAuthKeyReceive");
					}
				}
			});
			dave.sendPublicChat("hello room");
			StandIn.await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					synchronized (heard) {
						return !heard.isEmpty();
					}
				}
			});
			// The first line bob heard must be dave's: the same content, with fid holding the
			// sender's uid 1004.
			PublicChatBean line = heard.get(0);
			assertEquals("hello room", line.getContent());
			assertEquals("1004", line.getFid());
		} finally {
			// Stopping both in finally also runs when an assertion fails or await times out.
			dave.stop();
			bob.stop();
		}
	}

	@Test
	public void theRoomsUserListNamesItsGuards() throws Exception {
		State state = StandIn.server().state();
		ChatSocketService bob = new ChatSocketService("1002", state.user("1002").encpass, "101", "CHAT_SOCKET");
		final List<WrapUserInfo> lists = new ArrayList<WrapUserInfo>();
		bob.addChatListener((ChatListener) Proxy.newProxyInstance(ChatListener.class.getClassLoader(),
				new Class<?>[] { ChatListener.class }, (proxy, method, args) -> {
					// Only onAllUserListReceive is kept; every other callback returns null.
					if ("onAllUserListReceive".equals(method.getName())) {
						synchronized (lists) {
							lists.add((WrapUserInfo) args[0]);
						}
					}
					return null;
				}));
		bob.start();
		try {
			StandIn.await(() -> {
				synchronized (lists) {
					return !lists.isEmpty();
				}
			});
			// dave holds alice's gold guard (seeded)
			UserInfoBean guard = lists.get(0).getSafeList().get(0);
			assertEquals("1004", guard.getUid());
			assertEquals("7570", guard.getFlag());
		} finally {
			bob.stop();
		}
	}
}
