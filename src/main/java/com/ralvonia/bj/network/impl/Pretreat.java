package com.ralvonia.bj.network.impl;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;

/**
 * First step after a response arrives: a failed envelope becomes a ResponseException, so it reaches
 * the subscriber's onError; a good one hands on its data.
 */
public class Pretreat {

    /** A response whose envelope says failure: the back-end's code and message. */
    public static class ResponseException extends RuntimeException {
        private final int code;

        public ResponseException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static <T> T pretreat(BaseResponse<T> response) {
        check(response);
        return response.getData();
    }

    public static void check(BaseResponse response) {
        if (response == null) {
            throw new ResponseException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ResponseException(response.getCode(), response.getMsg());
        }
    }

    public static void check(GuangDongResponse response) {
        if (response == null) {
            throw new ResponseException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ResponseException(response.getCode(), response.getMsg());
        }
    }

    public static void check(GuangDongResponse1 response) {
        if (response == null) {
            throw new ResponseException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ResponseException(response.getCode(), response.getMsg());
        }
    }

    public static void check(DongGuanResponse response) {
        if (response == null) {
            throw new ResponseException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ResponseException(response.getCode(), response.getMsg());
        }
    }
}
