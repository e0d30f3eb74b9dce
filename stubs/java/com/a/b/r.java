package com.a.b;

/**
 * Stand-in for Volley's Request as the code's request filters see it (the type of v.a's argument).
 */
public interface r {
}
