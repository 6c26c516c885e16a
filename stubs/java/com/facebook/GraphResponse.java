/* Stand-in for the Facebook SDK (GraphResponse): not the real library. */
package com.facebook;

public class GraphResponse {
}
