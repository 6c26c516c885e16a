/*
 * Holds the URL constants of the public REST endpoints, one nested class per endpoint. Each class
 * repeats its query parameter names and its path, and builds clientUrl from restUrlPrefix, the
 * path and a query string whose values are MessageFormat-style {0}, {1}, {2} placeholders filled
 * by position. All of them are compile-time constant expressions, so they can serve as annotation
 * values and are inlined into classes that use them, which must be recompiled after a change.
 */
package hu.obratix.core.user.service;

public class UserRegistrationRestSignature {
	/**
	 * Shared parameter names keep the query keys identical across endpoints that take the same
	 * argument.
	 */
	private static final String pAccessToken = "access_token";
	private static final String pDocumentId = "documentId";
	private static final String pImageSize = "imageSize";
	private static final String pMaxHeight = "maxHeight";
	private static final String pMaxWidth = "maxWidth";
	private static final String pUrl = "url";
	/**
	 * Every clientUrl starts with this prefix, so changing it moves all the URLs at once.
	 */
	public static final String restUrlPrefix ="/public";
	
	public final static class registration {
		public static final String name = "/registration";
		/**
		 * Gives "/public/registration" with no query part.
		 */
		public static final String clientUrl = restUrlPrefix+ registration.name;
	}

	public final static class facebookGetMe{
		  public final static String accessToken  = pAccessToken;
		  public final static String name         = "/facebookAuth";
		  /**
		   * Gives "/public/facebookAuth?access_token={0}"; the path is /facebookAuth although the
		   * class is named facebookGetMe.
		   */
		  public final static String clientUrl    = restUrlPrefix + name + "?" + accessToken +"={0}"; 
	}

	public static final class getImageMaxDimensions{
		public final static String  documentId  = pDocumentId;
		  public final static String  maxWidth    = pMaxWidth;
		  public final static String  maxHeight   = pMaxHeight;
		  public static final String name         = "/getImageMaxDimensions";
		  /**
		   * Gives "/public/getImageMaxDimensions?documentId={0}&maxWidth={1}&maxHeight={2}", so
		   * arguments must be passed in that order.
		   */
		  public static final String clientUrl    = restUrlPrefix + name + "?" + documentId +"={0}" + "&" + maxWidth + "={1}" + "&"  + maxHeight + "={2}";
	}
	public static final class getPublicImage{
		  public final static String  documentId  = pDocumentId;
		  public final static String  imageSize   = pImageSize;
		  public static final String name         = "/getImage";
		  public static final String clientUrl    = restUrlPrefix + name + "?" + documentId +"={0}" + "&" + imageSize + "={1}";
	}

	public static final class getExternalImage{
		  public final static String  url         = pUrl;
		  public final static String	maxWidth    = pMaxWidth;
		  public static final String name         = "/getExternalImage";
		  /**
		   * Gives "/public/getExternalImage?url={0}&maxWidth={1}".
		   */
		  public static final String clientUrl    = restUrlPrefix + name + "?" + url +"={0}" + "&" + maxWidth + "={1}";

	}
	public static final class getPublicImages{
		  public final static String imageSize   = pImageSize;
		  public static final String name         = "/getImages";
		  /**
		   * Gives "/public/getImages?imageSize={0}".
		   */
		  public static final String clientUrl    = restUrlPrefix + name + "?" + imageSize + "={0}";

	}
	public static final class getPublicPdf{
		  public final static String documentId  = pDocumentId;
		  public static final String name         = "/getPdf";
		  /**
		   * Gives "/public/getPdf?documentId={0}".
		   */
		  public static final String clientUrl    = restUrlPrefix + name + "?" + documentId +"={0}" ;

	}
}
