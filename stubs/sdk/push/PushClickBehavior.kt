// Stand-in for Customer.io's push-click behaviour setting (messaging-push-fcm, not served).
package push

enum class PushClickBehavior { RESET_TASK_STACK, ACTIVITY_PREVENT_RESTART, ACTIVITY_NO_FLAGS }
