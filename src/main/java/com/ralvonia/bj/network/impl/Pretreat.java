/*
 * Turns envelope replies into either their data or an ApiException. Each check overload throws
 * code -1 with "empty response" for a null reply, and the reply's own code and message when
 * isSuccess is false. There is one overload per envelope type because the four envelope classes
 * share no supertype. Only BaseResponse also has pretreat, which returns the data once the check
 * passes.
 */
package com.ralvonia.bj.network.impl;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;

/**
 * Checks a reply before its data is used: a failed reply becomes an {@link ApiException}.
 */
public class Pretreat {

    /** Throws for a missing or failed reply. */
    public static void check(BaseResponse<?> response) {
        // A bare null literal is ambiguous between the overloads and won't compile, so this branch
        // is reached only through a typed null reference.
        if (response == null) {
            throw new ApiException(-1, "empty response");
        }
        // For example, code 0 passes, while code 1001 with msg "x" throws ApiException(1001, "x").
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
    }

    /** Checks the reply and hands on its data. */
    public static <T> T pretreat(BaseResponse<T> response) {
        check(response);
        // Data can still be null on a successful reply; nothing here checks it.
        return response.getData();
    }
    /** Throws for a missing or failed reply of the GuangDong back-end. */
    public static void check(GuangDongResponse<?> response) {
        if (response == null) {
            throw new ApiException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
    }

    /** Throws for a missing or failed reply of the GuangDong back-end's newer interfaces. */
    public static void check(GuangDongResponse1<?> response) {
        if (response == null) {
            throw new ApiException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
    }

    /** Throws for a missing or failed reply of the DongGuan (mall) back-end. */
    public static void check(DongGuanResponse<?> response) {
        if (response == null) {
            throw new ApiException(-1, "empty response");
        }
        if (!response.isSuccess()) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
    }
}
