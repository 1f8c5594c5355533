package com.mitatec.blemassagechair.bean.net;

/**
 * Data of GET_CONFIG. No field of it is read anywhere.
 */
public class Config {
}
