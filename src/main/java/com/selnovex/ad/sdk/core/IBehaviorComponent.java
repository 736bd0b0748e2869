package com.selnovex.ad.sdk.core;

/**
 * The component of type 1: it reports user behaviour, one method per game event.
 */
public interface IBehaviorComponent extends IExtendedComponent {
    void register(String userId);

    void login(String userId);

    void logout();

    void enterGame(String roleId);

    void createRole(String serverId, String roleId);

    void levelup(int level, String roleId);

    void pay(String orderId, String productId, String productName, long amount);
}
