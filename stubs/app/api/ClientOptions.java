// Stand-in for play-services-base's Api.ApiOptions: the options an API client was built with.
package app.api;

public class ClientOptions {
}
