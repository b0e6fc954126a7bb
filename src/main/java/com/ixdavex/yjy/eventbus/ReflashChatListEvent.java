/*
 * Event carrying a message string and the isgotochatlist flag; both are fixed in the constructor,
 * which takes the flag first.
 */
package com.ixdavex.yjy.eventbus;

public class ReflashChatListEvent {
	private final String mMsg;
	boolean isgotochatlist;

	public ReflashChatListEvent(boolean isgotochatlist,String msg) {
		this.isgotochatlist = isgotochatlist;
		mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}

	public boolean getIsgotochatlist() {
		return isgotochatlist;
	}


}
