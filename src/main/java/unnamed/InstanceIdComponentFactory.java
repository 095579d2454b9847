/*
 * Builds a FirebaseInstanceId from a component container by looking up five dependencies by class
 * and passing them to its constructor.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdComponentFactory
  implements ComponentCreator
{
  /**
   * Keeps no fields, so one shared instance serves every container.
   */
  public static final ComponentCreator INSTANCE = new InstanceIdComponentFactory();

  @Override
  public final Object create(ComponentContainer container)
  {
    return new FirebaseInstanceId((FirebaseApp)container.get(FirebaseApp.class), (FirebaseInstanceIdInternal)container.get(FirebaseInstanceIdInternal.class), (HeartBeatInfo)container.get(HeartBeatInfo.class), (UserAgentPublisher)container.get(UserAgentPublisher.class), (TokenTaskSource)container.get(TokenTaskSource.class));
  }
}
