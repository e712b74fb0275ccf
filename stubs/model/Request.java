// Stand-in for AndroidAsync's AsyncHttpRequest as an error callback receives it: the request that failed.
package model;

public class Request {
}
