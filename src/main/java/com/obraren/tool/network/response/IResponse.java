package com.obraren.tool.network.response;

/** The answer to one request to the account server, delivered on the main thread. */
public interface IResponse<T> {
    void onSuccess(T t);

    void onFailure(String code, String msg);
}
