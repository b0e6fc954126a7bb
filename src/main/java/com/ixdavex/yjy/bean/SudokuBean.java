package com.ixdavex.yjy.bean;

/**
 * 首页/商城九宫格菜单项(无调用者读取其字段)
 */
public class SudokuBean {
}
