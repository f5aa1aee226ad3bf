/*
 * Defines a logging contract with five levels, each offered with and without a trailing Throwable,
 * and each returning an int.
 */
package com.callavel.ecomsample.log;

public interface Logger
{
  /**
   * The int result's meaning is left to each implementation.
   */
  int d ( String s, String s1 );

  int d ( String s, String s1, Throwable throwable );

  int e ( String s, String s1 );

  int e ( String s, String s1, Throwable throwable );

  int i ( String s, String s1 );

  int i ( String s, String s1, Throwable throwable );

  int v ( String s, String s1 );

  int v ( String s, String s1, Throwable throwable );

  int w ( String s, String s1 );

  int w ( String s, String s1, Throwable throwable );
}
