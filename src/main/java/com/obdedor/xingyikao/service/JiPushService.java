/*
 * Subclasses the JPush common service unchanged; all behaviour comes from the library.
 */
package com.obdedor.xingyikao.service;

import cn.jpush.android.service.JCommonService;

public class JiPushService extends JCommonService {
}
