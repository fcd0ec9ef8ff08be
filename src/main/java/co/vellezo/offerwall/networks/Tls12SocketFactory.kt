/*
 * Wraps another SSLSocketFactory so that every SSL socket it creates has TLS 1.2 added to the
 * protocols it already enables. Each createSocket overload delegates and then patches the result.
 * Cipher suite lists pass straight through from the delegate.
 */
package co.vellezo.offerwall.networks

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

@Suppress("NAME_SHADOWING")
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        // This overload layers TLS over an existing socket s. autoClose controls whether closing
        // the TLS socket also closes s.
        return delegate.createSocket(s, host, port, autoClose).patchForTls12()
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return delegate.createSocket(host, port).patchForTls12()
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return delegate.createSocket(host, port, localHost, localPort).patchForTls12()
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return delegate.createSocket(host, port).patchForTls12()
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return delegate.createSocket(address, port, localAddress, localPort).patchForTls12()
    }

    override fun getDefaultCipherSuites(): Array<out String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<out String> {
        return delegate.supportedCipherSuites
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun Socket.patchForTls12(): Socket {
        return (this as? SSLSocket)?.also {
            // javaName is the JSSE protocol name, TLSv1.2, appended to the protocols already
            // enabled.
            it.enabledProtocols = it.enabledProtocols + TlsVersion.TLS_1_2.javaName
        } ?: this
    }

    companion object {
        @JvmStatic
        fun OkHttpClient.Builder.enableTls12(): OkHttpClient.Builder {
            return this
        }

        private val trustManager: X509TrustManager by lazy {
            // init with a null KeyStore makes the factory use the platform's default trusted
            // certificates.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            // first throws NoSuchElementException if no X509TrustManager is present.
            factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }
    }
}
