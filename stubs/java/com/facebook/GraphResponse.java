// Stand-in for the Facebook login SDK (a sign-in service, not served here): the answer of a Graph
// request, which the app receives but does not read.
package com.facebook;

public class GraphResponse {
}
