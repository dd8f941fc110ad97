/*
 * A Serializable holder for a single integer, z_integral, which reads as 0 until set, with a
 * toString that prints it.
 */
package cn.melvirio.bluesky.me.bean;

import java.io.Serializable;

public class SizeInfo implements Serializable {

    private int z_integral;

    public int getZ_integral() {
        return z_integral;
    }

    public void setZ_integral(int z_integral) {
        this.z_integral = z_integral;
    }

    @Override
    public String toString() {
        return "SizeInfo{" + "z_integral=" + z_integral + '}';
    }
}
