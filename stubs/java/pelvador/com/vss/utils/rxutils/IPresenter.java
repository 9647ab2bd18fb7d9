// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.utils.rxutils;

public interface IPresenter {
    void subscribe();

    void unSubscribe();
}
