/*
 * Extends the Signpost Commons HTTP provider with a verifier check that sends a signed GET
 * carrying a token to an endpoint. retrieveVerifier returns an empty string when the response is
 * accepted and its form-encoded body is parsed, and null when any step fails. The connection is
 * closed in every case, and that close can still throw.
 */
package hu.obratix.android.http.oauth;

import java.util.Map;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.HttpRequestAdapter;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.http.HttpResponse;

import org.apache.http.client.methods.HttpGet;

public class CommonsHttpOAuthProvider extends oauth.signpost.commonshttp.CommonsHttpOAuthProvider {

	private static final long serialVersionUID = -4192635894814184688L;

	public CommonsHttpOAuthProvider(String requestTokenEndpointUrl, String accessTokenEndpointUrl,
			String authorizationWebsiteUrl) {
		super(requestTokenEndpointUrl, accessTokenEndpointUrl, authorizationWebsiteUrl);
	}

	/**
	 * Felhasználó jóváhagyás utáni ellenőrzés Idempotens = több x után is ugyanaz az eredmény
	 * 
	 * @param endpointUrl
	 * @param consumer
	 * @param token
	 * @return
	 * @throws OAuthMessageSignerException
	 * @throws OAuthNotAuthorizedException
	 * @throws OAuthExpectationFailedException
	 * @throws OAuthCommunicationException
	 */
	public synchronized String retrieveVerifier(String endpointUrl, OAuthConsumer consumer, String token)
			throws OAuthMessageSignerException, OAuthNotAuthorizedException, OAuthExpectationFailedException,
			OAuthCommunicationException {
		// Headers set on this provider are copied onto each verifier request.
		Map<String, String> defaultHeaders = this.getRequestHeaders();
		HttpRequest request = null;
		HttpResponse response = null;
		try {
			request = createGetRequest(endpointUrl);
			for (String header : defaultHeaders.keySet()) {
				request.setHeader(header, defaultHeaders.get(header));
			}
			final HttpParameters params = new HttpParameters();
			// The token is added as an extra OAuth parameter, percent-encoded because the third
			// argument is true, and sign then includes it in the signature.
			params.put("oauth_token", token, true);
			consumer.setAdditionalParameters(params);
			consumer.sign(request);
			response = sendRequest(request);
			int statusCode = response.getStatusCode();
			// A status of 300 or more goes to handleUnexpectedResponse, and any exception it
			// raises ends in a null return.
			if (statusCode >= 300) {
				handleUnexpectedResponse(statusCode, response);
			}
			final HttpParameters responseParams = OAuth.decodeForm(response.getContent());
			// The parsed parameters are kept on the provider so that later reads of the response
			// parameters can see them.
			setResponseParameters(responseParams);
			// An empty string, not a verifier value, signals success.
			return "";
		} catch (OAuthNotAuthorizedException e) {
			return null;
		} catch (OAuthExpectationFailedException e) {
			return null;
		} catch (Exception e) {
			// Every other failure, communication errors included, also gives null, so callers
			// cannot tell one cause from another.
			return null;
		} finally {
			try {
				// This runs after the return as well, and an error while closing replaces the
				// result with an OAuthCommunicationException.
				closeConnection(request, response);
			} catch (Exception e) {
				throw new OAuthCommunicationException(e);
			}
		}
	}

	/**
	 * Wraps an Apache HttpGet in Signpost's adapter so the consumer can sign it.
	 */
	protected HttpRequest createGetRequest(String endpointUrl) throws Exception {
		HttpGet request = new HttpGet(endpointUrl);
		return new HttpRequestAdapter(request);
	}
}
