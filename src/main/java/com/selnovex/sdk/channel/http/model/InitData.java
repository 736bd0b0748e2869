package com.selnovex.sdk.channel.http.model;

/**
 * Data of the channel check; the caller reads only the answer's code.
 */
public class InitData {
}
