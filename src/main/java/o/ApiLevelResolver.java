package o;

/**
 * Utility class to return an api level from the client or extension, if provided.
 *
 */
public class ApiLevelResolver {
    /**
     * Resolves the api level for the given {@code baseId} by the following order (first has the highest priority):
     * <ol>
     * <li> {@link ClientInfo#getApiLevel()} </li>
     * <li> {@link ApiLevelFinder#getApiLevel()} </li>
     * <li> default apiLevel </li>
     * </ol>
     */
    public int resolveApiLevel(String baseId, TabRow businessException) {
        final ClientInfo clientInfo = ServiceRegistry.get(ClientInfo.class);
        // A registered ClientInfo takes precedence, so in that case no extension is looked up.
        if (clientInfo != null) return clientInfo.getApiLevel();

        // Reached only without a ClientInfo, and the extension is selected by both baseId and
        // businessException.
        final ApiLevelFinder apiLevelFinder = ExtensionRegistry.select(baseId, businessException).lookup(ApiLevelFinder.class);
        if (apiLevelFinder != null) return apiLevelFinder.getApiLevel();

        return 3 /** default api level if none was found */;
    }
}
