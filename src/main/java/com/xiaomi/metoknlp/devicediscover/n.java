/*
 * Runs a lazily created singleton job that steps through a fixed sequence on one Context. c()
 * moves the integer d_3 from 0 to 4 and runs one helper per step, but only while b_2.a().f()
 * returns true. Step 0 fills e and calls m.a with the handler. A call at step 1 runs straight on
 * to step 3, which sends task k to a base address plus /api/v2/realip. Step 3 cancels that task
 * and passes e's text to the context. a(Context) must run first, because h() casts that context to
 * a_2.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.b_2;

import java.util.ArrayList;
import java.util.HashMap;

public class n {

	private Context h;
	private g c;
	private h f;
	private static n i;

	public static n a() {
		if (n.i == null) {
			n.i = new n();
		}
		return n.i;
	}

	Object b = new Object();
	int d_3 = 0;
	d e = new d();

	Handler j_3 = new b(this);

	// Steps: 0 -> 1 collect device info and start scan, 1 -> 2, 2 -> 3 request real ip,
	// 3 -> 4 cancel the request and deliver the result
	void c() {
		if (!b_2.a().f()) {
			return;
		}
		// Starting from step 1, g() calls c() again, so one call at step 1 ends at step 3 with the
		// request started. Steps 4 and above do nothing.
		switch (this.d_3) {
		case 0: {
			d_3 = 1;
			f();
			if (e != null) {
				e();
			}
			return;
		}

		case 1: {
			d_3 = 2;
			g();
			return;
		}

		case 2: {
			d_3 = 3;
			i();
			return;
		}

		case 3: {
			d_3 = 4;
			g.cancel(true);
			g = null;
			h();
			return;
		}

		default:
			return;
		}
	}

	/**
	 * Writes the own entry into e and drops the own key. It then hands the remaining values to e
	 * and advances the step only if at least one value is left; a map holding just the own key
	 * stops before c().
	 */
	private void a(HashMap map) {
		if (map == null) {
			return;
		}

		String ownId = j.c(h);
		if (e != null) {
			if (ownId != null) {
				e.g(ownId);
				if (map.containsKey(ownId)) {
					String name = (String) map.get(ownId);
					e.h(name);
				}
			}
		}


		String ownKey = j.b(h);
		if (ownKey != null) {
			if (map.containsKey(ownKey)) {
				map.remove(ownKey);
			}
		}

		if (e != null) {
			if (map.size() > 0) {
				e.a(new ArrayList(map.values()));
				c();
			}
		}
	}

	private void e() {
		m.a(h, this.j_3, 0);
	}

	private void f() {
		// If any of the three values is null, e is left unfilled and the step still advances.
		String brand = j.d(h);
		String model = j.a(h, 2);
		String country = j.a(h, 1);
		if (brand != null) {
			if (model == null) {
				return;
			}
			if (country == null) {
				return;
			}
			if (e != null) {
				e.a(Build.MODEL).b(com.xiaomi.metoknlp.a.d.b()).c(brand).f(model).e(country).a(f.a()).b(f.b());
			}
		}
	}

	private static String a;
	k g;

	private void g() {
		c();
	}

	private void h() {
		// Sends nothing unless this is the final step 4, which only case 3 of c() sets.
		if (d_3 != 4) {
			return;
		}
		if (e != null) {
			String jsonObj = e.a().a().toString();
			a_2 callback = (a_2) h;
			callback.a(jsonObj);
		} else {
			return;
		}
	}

	private void i() {
		this.g = new k(this);
		a = b_2.a().e();
		StringBuffer sb = new StringBuffer(a);
		sb.append("/api/v2/realip");
		String query = sb.toString();
		this.g.execute(new String[] {query});
	}

	public void d() {
		if (this.c != null) {
			this.c.a();
		}
	}

	public void a(Context context) {
		this.h = context;
		this.f = new h(this);
		this.c = new g(context);
		this.c.b();
		this.c.a(this.f);
	}

	public void b() {
		if (this.c != null) {
			this.c.c();
			this.c.d();
			this.c = null;
		}
		this.f = null;
	}
}
