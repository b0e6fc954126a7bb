/*
 * Event carrying an integer type, a hight string and a message string, all given in the
 * constructor and read through getters; it has no setters.
 */
package com.ixdavex.yjy.eventbus;

/**
 * Message event bus entity.
 *
 */
public class PersonInfoChangeEvent {
    private final String mMsg;
    private String hight;
    private final int type;

    /**
     * Arguments come in the order type, hight, message.
     */
    public PersonInfoChangeEvent(int type,String hight,String msg) {
        mMsg = msg;
        this.type = type;
        this.hight = hight;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getType() {
        return type;
    }

    public String getHight() {
        return hight;
    }

}
