// Stand-in for butterknife 8's ViewBinder (the served butterknife 10.2.3 has none): only the members this app calls.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
