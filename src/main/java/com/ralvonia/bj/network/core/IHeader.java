/*
 * Supplies extra request headers; Session holds one of these and forwards getHeaders calls to it.
 */
package com.ralvonia.bj.network.core;

import java.util.Map;

public interface IHeader {

    /**
     * 对于retrofit而言，header要添加一些内容，在这里实现
     *
     * @return header
     */
    Map<String, String> getHeaders();

}
