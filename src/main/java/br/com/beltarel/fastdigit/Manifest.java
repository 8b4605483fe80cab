/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package br.com.beltarel.fastdigit;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "br.com.beltarel.fastdigit.permission.C2D_MESSAGE";
    }
}
