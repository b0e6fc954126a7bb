package com.ixdavex.yjy.bean;

/**
 * 消息分类中的一类（MessageTypeBeanV2 携带，无人读取其内容）
 */
public class PriscriptionEntity {
}
