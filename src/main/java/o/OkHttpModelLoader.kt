/*
 * Loads any String model as an InputStream. Each entry pairs a DocumentKey of the string with an
 * HttpFetcher on the injected OkHttpClient, and width, height and options are ignored.
 */
package o

import java.io.InputStream
import okhttp3.OkHttpClient

public class OkHttpModelLoader(
    private val client: OkHttpClient,
) : Loader<String, InputStream> {

    override fun buildData(
        model: String,
        width: Int,
        height: Int,
        options: PageTab,
    ): Loader.Entry<InputStream> =
        Loader.Entry(DocumentKey(model), HttpFetcher(client, model))

    override fun accepts(model: String): Boolean = true

    public class Factory(
        private val client: OkHttpClient,
    ) : LoaderFactory<String, InputStream> {

        /**
         * Ignores the registry and returns a new loader that shares this client.
         */
        override fun build(multiLoaderRegistry: MultiLoaderRegistry): Loader<String, InputStream> =
            OkHttpModelLoader(client)
    }
}
