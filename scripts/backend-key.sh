#!/usr/bin/env bash
# Build step (run by Maven): the back-end stand-in's HTTPS key and trust store, and the hosts file
# that points the app's back-end hosts at this machine (stubs/backend).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T
if [ ! -f $T/backend-trust.p12 ]; then
  rm -f $T/backend.p12 $T/backend.crt
  keytool -genkeypair -keystore $T/backend.p12 -storetype PKCS12 -storepass changeit -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
    -ext SAN=dns:api.service.example,dns:api.backend.example,dns:api.edq.com,dns:localhost
  keytool -exportcert -keystore $T/backend.p12 -storepass changeit -alias backend -file $T/backend.crt
  keytool -importcert -noprompt -keystore $T/backend-trust.p12 -storetype PKCS12 -storepass changeit \
    -alias backend -file $T/backend.crt
fi
echo "127.0.0.1 localhost api.service.example api.backend.example api.edq.com" > $T/hosts
