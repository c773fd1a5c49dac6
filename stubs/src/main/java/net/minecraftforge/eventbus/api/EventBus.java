// Stand-in event bus: listeners by event type, called by priority (HIGHEST first, then in order of
// registration); a cancelled event reaches later listeners only when they receive cancelled events.
// A listener added without its event class is matched by trying it (the real bus reads the lambda's type).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Object> call) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires one Event argument");
            m.setAccessible(true);
            Object self = statics ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], s.priority(), s.receiveCanceled(), e -> {
                try { m.invoke(self, e); } catch (java.lang.reflect.InvocationTargetException x) { throw sneaky(x.getCause()); } catch (IllegalAccessException x) { throw new IllegalStateException(x); }
            }));
        }
    }
    @Override public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, consumer); }
    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) { listeners.add(new Listener(null, priority, false, (Consumer<Object>) (Consumer<?>) consumer)); }
    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> consumer) { listeners.add(new Listener(type, priority, receiveCancelled, (Consumer<Object>) (Consumer<?>) consumer)); }

    @Override public boolean post(Event event) {
        List<Listener> sorted = new ArrayList<>(listeners);
        sorted.sort(Comparator.comparing(Listener::priority));
        for (Listener l : sorted) {
            if (l.type != null && !l.type.isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) l.call.accept(event); else tryAccept(l.call, event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    /** Calls an untyped listener; a ClassCastException raised by the listener's own cast means another event type. */
    public static boolean tryAccept(Consumer<Object> c, Object event) {
        // Forge's bus never calls a listener with an event of another type; here the untyped
        // listener is called, and a ClassCastException whose top frame is this class or the
        // listener's own class is taken as that mismatch, while one from deeper in the listener is
        // rethrown.
        try { c.accept(event); return true; }
        catch (ClassCastException x) { StackTraceElement[] st = x.getStackTrace(); if (st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().equals(c.getClass().getName()))) return false; throw x; }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneaky(Throwable t) throws X { throw (X) t; }
}
