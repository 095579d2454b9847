/*
 * Provider2 that defers building a Manager. It holds a ServiceContext and a Context and passes
 * both to ServiceContext.buildManager on every get call, so each call returns whatever
 * buildManager produces instead of a cached value.
 */
package unnamed;

import android.content.Context;

public final class ManagerFactory implements Provider2 {

  public final ServiceContext component;

  public final Context context;

  public ManagerFactory(ServiceContext component, Context context) {
    this.component = component;
    this.context = context;
  }

  public static Manager createManager(ServiceContext component, Context context) {
    return ServiceContext.buildManager(component, context);
  }

  public static Provider2 create(
      ServiceContext component, Context context) {
    return new ManagerFactory(component, context);
  }

  @Override
  public Object get() {
    return createManager(component, context);
  }
}
