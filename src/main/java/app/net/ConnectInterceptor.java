/*
 * Turns the chain's request into an open exchange. It gets a healthy connection from the chain's
 * Transmitter, using the chain's connect, read and write timeouts and the client's ping interval
 * and retry setting. It then creates an HttpCodec on that connection, stores it on the
 * Transmitter, and passes the request, transmitter, codec and connection to the next interceptor.
 */
package app.net;

import java.io.IOException;

import app.chain.HttpCodec;
import app.chain.RealInterceptorChain;
import app.http.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        Transmitter transmitter = realChain.transmitter;
        // Only non-GET requests ask for the extensive health check; GET requests skip it.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        OkHttpClient httpClient = this.client;
        RealInterceptorChain frameChain = (RealInterceptorChain) chain;
        int connectTimeout = frameChain.connectTimeout;
        int readTimeout = frameChain.readTimeout;
        int writeTimeout = frameChain.writeTimeout;
        int pingInterval = httpClient.pingIntervalMillis();
        boolean retryOnFailure = httpClient.retryOnConnectionFailure();
        HttpCodec codec;
        try {
            codec = transmitter.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, pingInterval,
                    retryOnFailure, doExtensiveHealthChecks)
                .newCodec(httpClient, (RealInterceptorChain) chain, transmitter);
            // The codec is written under the connection pool lock, and ExchangeConnection.close
            // reads it under the same lock.
            synchronized (transmitter.connectionPool) {
                transmitter.codec = codec;
            }
        } catch (IOException e) {
            // Any IOException from finding the connection or creating the codec is rethrown
            // wrapped, so proceed is never reached without a codec.
            throw new ConnectionFailureException(e);
        }
        return realChain.proceed(request, transmitter, codec, transmitter.connection());
    }
}
