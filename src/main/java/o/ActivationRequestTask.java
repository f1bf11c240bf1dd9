/*
 * Builds a JSON activation request from positional arguments (email, page, and optional first and
 * last names), adds the device language, a branding value and the application's URL scheme, and
 * posts it to the backend's invitation-request endpoint. The HTTP response goes through
 * checkResponse, which turns any failure into a BackEndException carrying an internal code and a
 * message key. Only a successful response reaches parseBody, which maps the body onto
 * DsEmailActivationResponse.
 */
package o;

import common.Logger;
import common.ServerConfig;
import android.content.Context;

import com.prirero.android.activation.data.DsEmailActivationResponse;
import com.prirero.android.dto.ServiceErrorInfo;
import com.prirero.android.models.ActivationInfo;
import com.prirero.android.tasks.BackEndTask;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

public class ActivationRequestTask extends BackEndTask {
    private static MainApplication application = MainApplication.instance;

    @Override
    public Object doInBackground(Object[] args) throws Exception {
        // The arguments pass through unchanged; the task's result is the parsed
        // DsEmailActivationResponse, or a BackEndException thrown on failure.
        return buildActivationRequest(args);
    }

    private DsEmailActivationResponse buildActivationRequest(Object... params)
            throws Exception {
        // params must hold at least two entries, because indexes 0 and 1 are read unconditionally;
        // a shorter array throws ArrayIndexOutOfBoundsException.
        final Map<String, Object> payload = new HashMap();
        String email = "";
        String page = "";
        String fname;
        String lname;

        // Always email first
        email = params[0] == null ? "" : params[0].toString();
        payload.put("email", email);

        // In case there is an page location
        page = params[1] == null ? "" : params[1].toString();

        // Only add these optional param's if the were set
        if (params.length > 2) {
            // A null name becomes "", and empty names are left out of the payload, whereas email
            // and page are always sent, even when empty.
            fname = params[2] == null ? "" : params[2].toString();

            if (fname != null && !fname.isEmpty()) {
                payload.put("fname", fname);
            }
        }

        // Only add these optional param's if the were set
        if (params.length > 3) {
            lname = params[3] == null ? "" : params[3].toString();
            if (lname != null && !lname.isEmpty()) {
                payload.put("lname", lname);
            }
        }

        // Sends the language code of the device's default locale, for example "en".
        payload.put("language", Locale.getDefault().getLanguage());
        // The branding string comes from MainApplication.dispatch, with an argument computed from
        // a string resource of the current application; any reflection failure propagates out of
        // the method.
        payload.put("branding", (String) MainApplication.dispatch(new Object[] {application}, -249321503, 249321506,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, new Object[0])).getApplicationContext().getResources()
                        .getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899));
        payload.put("scheme", application.urlScheme());
        payload.put("page", page);

        final Response response;

        try {
            // The request's path is not named in the code: the backend stand-in settles it.
            final JsonRequestClient httpClient = new JsonRequestClient(ServerConfig.getBaseUrl() + "tokens/invitations/request");

            // Only an IOException is wrapped as a connectivity BackEndException; other failures
            // propagate unchanged.
            response = httpClient.execute(ObjectMapperFactory.getObjectMapper().writeValueAsBytes(payload));

        } catch (IOException e) {
            throw new BackEndTask.BackEndException("instantiation.activation_connectivity_problem", e);
        }

        return checkResponse(response);
    }

    private static DsEmailActivationResponse checkResponse(Response response)
            throws BackEndTask.BackEndException {

        // check http status
        if (!(response != null && response.isSuccessful())) {
            // Failure path: the error body is read and parsed first, and the HTTP status is used
            // only when the body carries no error code.
            Logger.log("Error from DS. Status code: " + response.code() + ", status : " + response.message());

            String responseBody = null;
            try {
                // If the body cannot be read, responseBody stays null and is still passed to
                // fromErrorResponse.
                responseBody = response.body().string();
            } catch (IOException ex) {
                Logger.log("Unable to get response string", ex);
            }

            ServiceErrorInfo errorInfo = ServiceErrorInfo.fromErrorResponse(responseBody);
            Number errorCode = errorInfo.getErrorCode();

            // When an error code is present, this block always throws: 1702 and 1707 get their own
            // keys, and 2002 leaves the switch and reaches the 1134 email_not_found exception
            // below it. Any other code is thrown with its own value and the activation_assistance
            // key.
            if (errorCode != null) {
                Logger.log("Error from DS. 'error_code' = " + errorCode + ", text = " + errorInfo.getErrorText());
                switch (errorCode.intValue()) {
                    case 2002:
                        break;
                    case 1702:
                        throw new BackEndException(errorCode.intValue(), "account.email.token_failed");
                    case 1707:
                        throw new BackEndException(errorCode.intValue(), "account.email.unknown_email");
                    default:
                        throw new BackEndException(errorCode.intValue(), "instantiation.activation_assistance");
                }
                throw new BackEndException(1134, "instantiation.email_not_found");
            }

            // we get here none of the errors were specifically found, throw appropriate message based off
            // status code
            int httpStatusCode = response.code();
            // Maps the status to an internal code, for example 404 to 1134 and 400 to 1135; a
            // status not listed, such as 503, falls to 1132.
            switch (httpStatusCode) {
                case 400:
                    throw new BackEndException(1135, "instantiation.email_not_found");
                case 404:
                    throw new BackEndException(1134, "instantiation.email_not_found");
                case 500:
                    throw new BackEndException(1131, "instantiation.activation_assistance");
                case 502:
                    throw new BackEndException(1133, "instantiation.activation_assistance");
                case 504:
                    throw new BackEndException(1130, "instantiation.activation_assistance");
                default:
                    throw new BackEndException(1132, "instantiation.activation_assistance");
            }
        }

        return parseBody(response);
    }

    private static DsEmailActivationResponse parseBody(Response response) {

        try {
            // If parsing fails, the error is logged and an empty default response (empty strings,
            // false, empty map) is returned, so the caller gets an object rather than an
            // exception.
            return ObjectMapperFactory.getObjectMapper().readValue(
                    response.body().bytes(),
                    DsEmailActivationResponse.class);

        } catch (IOException e) {
            Logger.logError(e);

            // provide default (we should not get here)
            return new DsEmailActivationResponse("", "", false,
                    new HashMap<String, ActivationInfo.Field>());
        }
    }


}
