package app.chain;

import java.io.IOException;
import java.util.List;

import app.http.Interceptor;
import app.net.RealConnection;
import app.net.Transmitter;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One step through a call's interceptors: what the interceptor at index gets, with the call's
 * connection state and timeouts in milliseconds.
 */
public final class RealInterceptorChain implements Interceptor.Chain {
    public final List<Interceptor> interceptors;
    public final int index;
    public final Request request;
    public final Transmitter transmitter;
    public final HttpCodec codec;
    public final RealConnection connection;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, Request request, Transmitter transmitter,
                                HttpCodec codec, RealConnection connection, int connectTimeout, int readTimeout,
                                int writeTimeout) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.transmitter = transmitter;
        this.codec = codec;
        this.connection = connection;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    @Override
    public final Request request() {
        return request;
    }

    @Override
    public final Response proceed(Request request) throws IOException {
        return proceed(request, transmitter, codec, connection);
    }

    /**
     * Hands the request to the interceptor at index, with a chain that leads to the next one.
     */
    public final Response proceed(Request request, Transmitter transmitter, HttpCodec codec, RealConnection connection)
            throws IOException {
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request, transmitter, codec,
                connection, connectTimeout, readTimeout, writeTimeout);
        Interceptor interceptor = interceptors.get(index);
        Response response = interceptor.intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        return response;
    }
}
