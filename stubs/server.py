#!/usr/bin/env python3
"""Stand-in for the shop's server (the real one can't be had), for development and tests.

Serves the app's web services (POST crm/<service>, POST api/appversion) from in-memory state
seeded from a JSON data file; GET /state returns that whole state, POST /settings changes the
shop's settings.
Usage: python3 stubs/server.py [--port N] [--data FILE]   (port 0 = a free port)
Prints "listening on PORT" once it serves. Python 3 standard library only.
"""
import argparse
import json
import os
import random
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PUBLIC_USER_KEYS = ("qes_app_user_id", "app_user_email", "app_user_firstname", "app_user_lastname",
                    "app_user_mobileno", "is_active", "error_msg", "group_id")
SERVICES = {}


class Refused(Exception):
    """A request the server turns down: answered with status 0 and this message."""


def service(path):
    def register(fn):
        SERVICES[path] = fn
        return fn
    return register


def text(req, key):
    value = req.get(key)
    return "" if value is None else str(value).strip()


def required(req, *keys):
    for key in keys:
        if not text(req, key):
            raise Refused("%s is required" % key)


class Shop:
    def __init__(self, seed):
        self.state = seed
        self.lock = threading.Lock()

    @property
    def settings(self):
        return self.state["settings"]

    def next_id(self, counter):
        self.state["counters"][counter] += 1
        return str(self.state["counters"][counter])

    def user_by_email(self, email):
        email = email.lower()
        return next((u for u in self.state["users"] if email and u["app_user_email"].lower() == email), None)

    def user_by_id(self, user_id):
        return next((u for u in self.state["users"] if u["qes_app_user_id"] == user_id), None)

    def known_email(self, req):
        user = self.user_by_email(text(req, "email"))
        if user is None:
            raise Refused("No account found for this email address")
        return user

    def known_id(self, req):
        user = self.user_by_id(text(req, "user_id"))
        if user is None:
            raise Refused("No account found for this user")
        return user

    def account(self, user, **extra):
        """The data keys that describe a user: passwordavailable, smscountry and user."""
        sms = user.get("phone_code", "").lstrip("+") in self.settings["sms_phone_codes"]
        data = {"passwordavailable": "1" if user.get("password") else "0",
                "smscountry": "1" if sms else "0",
                "user": {key: user.get(key, "") for key in PUBLIC_USER_KEYS}}
        data.update(extra)
        return data

    def new_code(self, user):
        user["code"] = "%04d" % random.randint(0, 9999)

    # --- services: each returns the answer's data keys or raises Refused ---

    @service("/crm/checkemailpassword")
    def check_email_password(self, req):
        user = self.known_email(req)
        if not user.get("password"):
            self.new_code(user)
        return self.account(user, msg="Account found")

    @service("/crm/signin")
    def signin(self, req):
        required(req, "email", "password")
        user = self.known_email(req)
        if not user.get("password"):
            raise Refused("This account has no password yet, use Forgot password to get a code")
        if user["password"] != str(req["password"]):
            raise Refused("Incorrect password")
        user["device_id"] = text(req, "device_id")
        if user["is_active"] == "0":
            self.new_code(user)
        msg = {"0": "Please verify your account to continue", "3": user.get("error_msg")}
        return self.account(user, msg=msg.get(user["is_active"]) or "Login successful")

    @service("/crm/signup")
    def signup(self, req):
        required(req, "email", "password", "firstname", "lastname")
        email = text(req, "email")
        if "@" not in email or "." not in email.split("@")[-1]:
            raise Refused("Please enter a valid email address")
        if self.user_by_email(email):
            raise Refused("An account with this email address already exists")
        mobile = text(req, "mobileno")
        if mobile and (not mobile.isdigit() or len(mobile) != 10):
            raise Refused("Mobile number must be 10 digits")
        user = {"qes_app_user_id": self.next_id("user"), "app_user_email": email,
                "password": str(req["password"]), "app_user_firstname": text(req, "firstname"),
                "app_user_lastname": text(req, "lastname"), "app_user_mobileno": mobile,
                "phone_code": text(req, "phone_code"), "is_active": self.settings["signup_is_active"],
                "error_msg": "", "group_id": self.settings["signup_group_id"],
                "company_name": text(req, "company_name"), "resale_id": text(req, "resale_id"),
                "sales_rep_id": text(req, "sales_rep_id"), "help_us_id": text(req, "help_us_id"),
                "newsletter": text(req, "newsletter"), "country_code": text(req, "country_code"),
                "country_name": text(req, "country_name"), "certificate": text(req, "certificate"),
                "device_id": text(req, "device_id")}
        self.new_code(user)
        self.state["users"].append(user)
        self.state["carts"][user["qes_app_user_id"]] = []
        self.state["order_lists"][user["qes_app_user_id"]] = []
        return self.account(user, msg="Your account has been created",
                            qes_app_user_id=user["qes_app_user_id"], email=email)

    @service("/crm/sendcodepassword")
    def send_code_password(self, req):
        user = self.known_email(req)
        self.new_code(user)
        return self.account(user, msg="A verification code has been sent to " + user["app_user_email"])

    @service("/crm/guestuser")
    def guest_user(self, req):
        user = {"qes_app_user_id": self.next_id("user"), "app_user_email": "", "password": "",
                "app_user_firstname": "Guest", "app_user_lastname": "", "app_user_mobileno": "",
                "is_active": "2", "error_msg": "", "group_id": self.settings["default_group_id"],
                "device_id": text(req, "device_id")}
        self.state["users"].append(user)
        self.state["carts"][user["qes_app_user_id"]] = []
        self.state["order_lists"][user["qes_app_user_id"]] = []
        return {"msg": "Guest user created", "qes_app_user_id": user["qes_app_user_id"],
                "group_id": user["group_id"]}

    @service("/crm/viewuserprofile")
    def view_user_profile(self, req):
        return self.account(self.known_id(req), msg="Profile")

    @service("/crm/getallcurrencies")
    def all_currencies(self, req):
        code = text(req, "currency").upper()
        details = [c for c in self.state["currencies"] if not code or c["currency"] == code]
        if not details:
            raise Refused("Unknown currency " + code)
        return {"msg": "Currencies", "details": details}

    @service("/crm/gethelpussalesreps")
    def help_us_sales_reps(self, req):
        reps = self.state["sales_representatives"] if text(req, "sales_rep_enabled") == "1" else []
        helps = self.state["help_us"] if text(req, "help_us_enabled") == "1" else []
        return {"msg": "Lists", "sales_representative": reps, "help_us": helps}

    @service("/crm/addorderreturn")
    def add_order_return(self, req):
        required(req, "order_id", "item_id", "qty", "reason_id", "user_id", "package_condition",
                 "resolution_type", "delivered", "information")
        delivered = text(req, "delivered")
        if delivered not in ("0", "1"):
            raise Refused("delivered must be 1 or 0")
        if delivered == "1":
            required(req, "consignment_no")
        if not text(req, "qty").isdigit() or int(text(req, "qty")) < 1:
            raise Refused("Quantity must be a positive number")
        user = self.known_id(req)
        images = req.get("images") if isinstance(req.get("images"), dict) else {}
        entry = {key: text(req, key) for key in ("order_id", "item_id", "reason_id", "consignment_no",
                                                  "information", "package_condition", "delivered",
                                                  "resolution_type", "email")}
        entry.update(return_id=self.next_id("return"), user_id=user["qes_app_user_id"],
                     qty=int(text(req, "qty")), status="pending",
                     images={k: str(images.get(k) or "") for k in ("img1", "img2", "img3")})
        self.state["return_requests"].append(entry)
        return {"msg": "Your return request has been submitted", "return_id": entry["return_id"]}

    @service("/crm/productdetails")
    def product_details(self, req):
        product = self.state["products"].get(text(req, "product_id"))
        if product is None:
            raise Refused("Product not found")
        details = dict(product)
        user = self.user_by_id(text(req, "user_id"))
        if user is not None:
            wished = self.state["order_lists"].get(user["qes_app_user_id"], [])
            details["is_in_wishlist"] = "1" if any(p["product_id"] == product["productid"] for p in wished) else "0"
        return {"msg": "Product details", "details": details}

    @service("/crm/addtowishlist")
    def add_to_wishlist(self, req):
        user = self.known_id(req)
        products = req.get("products")
        if not isinstance(products, list) or not products:
            raise Refused("No products to add")
        order_list = self.state["order_lists"].setdefault(user["qes_app_user_id"], [])
        for product in products:
            if not isinstance(product, dict) or not text(product, "product_id"):
                raise Refused("product_id is required")
        for product in products:
            row = {k: text(product, k) for k in ("product_id", "supplier_id", "sku", "name", "upc",
                                                 "image", "productdetailtype")}
            if not any(p["product_id"] == row["product_id"] and p["supplier_id"] == row["supplier_id"]
                       for p in order_list):
                order_list.append(row)
        return {"msg": "Added to your order list"}

    @service("/crm/deletecartitem")
    def delete_cart_item(self, req):
        user = self.known_id(req)
        cart = self.state["carts"].get(user["qes_app_user_id"], [])
        for item in cart:
            if (item["item_id"] == text(req, "item_id") and item["product_id"] == text(req, "product_id")
                    and item["supplier_id"] == text(req, "supplier_id")):
                cart.remove(item)
                return {"msg": "Item removed from your cart"}
        raise Refused("This item is not in your cart")

    @service("/api/appversion")
    def app_version(self, req):
        user = self.user_by_email(text(req, "email"))
        group = user["group_id"] if user else self.settings["default_group_id"]
        return {"msg": "Version", "group_id": group, "version": self.settings["app_version"]}

    @service("/settings")
    def change_settings(self, req):
        """Not an app service: the shop's admin changing its settings, e.g. signup_is_active."""
        self.settings.update(req)
        return {"msg": "Settings", "settings": self.settings}


class Handler(BaseHTTPRequestHandler):
    shop = None

    def answer(self, code, body):
        raw = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        if self.path.rstrip("/") == "/state":
            with self.shop.lock:
                return self.answer(200, self.shop.state)
        self.answer(404, {"data": {"status": 0, "msg": "Unknown path " + self.path}})

    def do_POST(self):
        fn = SERVICES.get(self.path.split("?")[0].rstrip("/"))
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        if fn is None:
            return self.answer(404, {"data": {"status": 0, "msg": "Unknown path " + self.path}})
        try:
            req = json.loads(raw.decode("utf-8") or "{}")
            if not isinstance(req, dict):
                raise ValueError("body is not a JSON object")
        except ValueError as e:
            return self.answer(400, {"data": {"status": 0, "msg": "Bad request: %s" % e}})
        with self.shop.lock:
            try:
                data = fn(self.shop, req)
                data = dict(data, status=1)
            except Refused as refused:
                data = {"status": 0, "msg": str(refused)}
        self.answer(200, {"data": data})

    def log_message(self, fmt, *args):
        sys.stderr.write("stub: " + (fmt % args) + "\n")


def main():
    parser = argparse.ArgumentParser(description="Stand-in shop server")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        seed = json.load(f)
    ids = [int(u["qes_app_user_id"]) for u in seed["users"]]
    seed["counters"] = {"user": max(ids, default=0),
                      "return": max([int(r["return_id"]) for r in seed["return_requests"]], default=0)}
    Handler.shop = Shop(seed)
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
