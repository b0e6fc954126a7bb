package com.ixdavex.yjy.bean;

/**
 * 导诊消息（GuideChatEvent 携带，无人读取其内容）
 */
public class GuideChatMessageBean {
}
