/*
 * Runs HTTP requests on the IO dispatcher through one of two cached OkHttp clients, one that
 * follows redirects and one that does not, each tied to the SSL socket factory and trust manager
 * it was built with. execute reads NetworkClient's current defaults and, under a lock, reuses the
 * matching client only if both objects are identical; otherwise it builds and stores a new one. It
 * then turns the body and headers into an OkHttp request, runs it synchronously and copies status,
 * body, headers and final URL into a RawResponse. Each build creates its own connection pool, so a
 * rebuilt client starts with no pooled connections.
 */
package com.calrivik.library.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP engine backed by shared OkHttp [OkHttpClient] instances that are reused
 * across requests, so connections are pooled.
 *
 * The client is rebuilt whenever [NetworkClient.defaultSslSocketFactory] or
 * [NetworkClient.defaultTrustManager] changes.
 */
object PooledHttpEngine {

    /**
     * Whether the pooled engine is enabled.
     */
    @Volatile var USE_POOLED_ENGINE: Boolean = true

    /**
     * These client fields and the identities they were built from are read and written inside
     * synchronized(lock) in execute.
     */
    @Volatile private var client: OkHttpClient? = null
    @Volatile private var noRedirectClient: OkHttpClient? = null
    /**
     * These two fields pair with client, while the noRedirect fields pair with noRedirectClient,
     * so each client is checked against its own build inputs.
     */
    @Volatile private var builtFactory: SSLSocketFactory? = null
    @Volatile private var builtManager: X509TrustManager? = null
    @Volatile private var builtSystemTrust: Boolean = false
    @Volatile private var noRedirectFactory: SSLSocketFactory? = null
    @Volatile private var noRedirectManager: X509TrustManager? = null
    private val lock = Any()

    private fun buildClient(
        factory: SSLSocketFactory?,
        manager: X509TrustManager?,
        followRedirects: Boolean,
    ): OkHttpClient {
        val dispatcher = Dispatcher().apply {
            maxRequestsPerHost = 20
        }
        // Keep up to 10 idle connections for up to 1 minute, so repeat requests reuse sockets.
        val connectionPool = ConnectionPool(
            maxIdleConnections = 10,
            keepAliveDuration = 1,
            timeUnit = TimeUnit.MINUTES,
        )
        val b = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .connectionPool(connectionPool)
            .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .followRedirects(followRedirects)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        // Custom TLS is applied only when both are non-null; if either is null, the client keeps
        // OkHttp's platform default trust.
        if (factory != null && manager != null) b.sslSocketFactory(factory, manager)
        return b.build()
    }

    suspend fun execute(
        url: String,
        method: String,
        headers: Map<String, Any?>,
        body: Any?,
        followRedirects: Boolean,
    ): RawResponse = withContext(Dispatchers.IO) {
        val factory = NetworkClient.defaultSslSocketFactory
        val manager = NetworkClient.defaultTrustManager
        // Holding the lock makes the check and rebuild one step, so concurrent calls after a
        // change build one client rather than racing. Comparison is by reference, so a new but
        // equal factory object still causes a rebuild.
        val c = synchronized(lock) {
            if (followRedirects) {
                val existing = client
                if (existing != null && factory === builtFactory && manager === builtManager) {
                    existing
                } else {
                    buildClient(factory, manager, followRedirects = true).also {
                        client = it; builtFactory = factory; builtManager = manager
                        builtSystemTrust = false
                    }
                }
            } else {
                // Separate client that does not follow redirects, rebuilt on the same change
                val existing = noRedirectClient
                if (existing != null && factory === noRedirectFactory && manager === noRedirectManager) {
                    existing
                } else {
                    buildClient(factory, manager, followRedirects = false).also {
                        noRedirectClient = it; noRedirectFactory = factory; noRedirectManager = manager
                    }
                }
            }
        }

        // Non-String objects go through toString, so a body of 42 sends the two UTF-8 bytes of
        // "42".
        val bodyBytes = when (body) {
            null -> null
            is ByteArray -> body
            is String -> body.toByteArray(Charsets.UTF_8)
            else -> body.toString().toByteArray(Charsets.UTF_8)
        }

        // POST, PUT and PATCH with no body get an empty body because OkHttp rejects a null body
        // for those methods; other methods with a null body send none.
        val request = Request.Builder()
            .url(url)
            .apply {
                // Iterable values become repeated headers; other non-null values replace any existing one
                headers.forEach { (k, v) ->
                    if (v is Iterable<*>) {
                        // For example, listOf("a", "b") under one key adds two header lines with
                        // that name; null elements are skipped.
                        v.forEach { if (it != null) addHeader(k, it.toString()) }
                    } else if (v != null) {
                        // header() replaces any value already set under this name, so only the
                        // last one stays.
                        header(k, v.toString())
                    }
                }
            }
            .method(method, bodyBytes?.toRequestBody() ?: if (method == "POST" || method == "PUT" || method == "PATCH") ByteArray(0).toRequestBody() else null)
            .build()

        // use closes the response even if reading fails; errors from execute itself propagate
        // unchanged.
        c.newCall(request).execute().use { response ->
            val responseBody = try {
                // A missing body yields an empty array rather than null.
                response.body?.bytes() ?: ByteArray(0)
            } catch (e: IOException) {
                // Include the URL in the error.
                throw IOException("Failed to read response body from $url", e)
            }
            // finalUrl comes from the last request, so after followed redirects it differs from
            // the url passed in.
            RawResponse(
                statusCode = response.code,
                statusMessage = response.message,
                body = responseBody,
                headers = response.headers.names().associateWith { response.headers.values(it) },
                finalUrl = response.request.url.toString(),
            )
        }
    }
}
