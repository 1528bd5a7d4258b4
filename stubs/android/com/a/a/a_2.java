// Stand-in for a kit of the crash-reporting SDK, under the shortened name the app uses; see b.a.a.a.c_2.
package com.a.a;

public class a_2 {
}
