package com.velroto.ihd.iccnu.adapter;

/**
 * 空教室 list adapter; E7_KongjiaoshiActivity renders its rows in infolist2.html, so this only names the type.
 */
public class KongjiaoshiAdapter {
}
