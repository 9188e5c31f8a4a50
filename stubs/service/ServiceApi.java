// Stand-in for Play services' Api (not served): the API handle and its options type, used only as types.
package service;

public final class ServiceApi<O extends ServiceApi.Options> {
    public interface Options {
    }
}
