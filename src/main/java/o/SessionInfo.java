/*
 * Pairs a session id with a branding string and turns them into a ";"-joined token and back.
 */
package o;

import android.content.Context;

import java.util.UUID;

public final class SessionInfo {
    public String id;
    public String branding;
    private static String separator = ";";

    public SessionInfo(){
        try {
            this.id = UUID.randomUUID().toString();
            this.branding = (String) StringVault.resolve(new Object[] {StringVault.INSTANCE}, -249321503, 249321506, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).getApplicationContext().getResources().getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899);
        } catch (Throwable thrown) {
            // The reflective calls throw checked exceptions that the constructor cannot declare,
            // so they are rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public SessionInfo(String token){
        if (token == null)
            throw new RuntimeException("String is NULL!");

        // Round-trips toString only if neither part contains ";". A token without ";" makes
        // chunks[1] throw ArrayIndexOutOfBoundsException, and parts after the second are ignored.
        String[] chunks = token.split(separator);
        this.id = chunks[0];
        this.branding = chunks[1];
    }

    @Override
    public final String toString() {
        java.lang.StringBuilder str = new java.lang.StringBuilder();
        return str.append(id).append(separator).append(branding).toString();
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
