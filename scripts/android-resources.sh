#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt), runs Debian's
# aapt 1 to make R and target/resources.ap_, and writes Robolectric's test_config.properties.
# Args: project dir, framework-res.apk, class path of jetifier-processor.
set -euo pipefail
B=$1; FRAMEWORK=$2; JETIFIER_CP=$3
T=$B/target; W=$T/aar
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/generated-test-config/com/android/tools"
if ! cmp -s "$T/aars.txt" "$W/aars.txt"; then
    rm -rf "$W"; mkdir -p "$W"; touch "$W/resdirs.txt" "$W/packages.txt"
    IFS=: read -ra AARS < "$T/aars.txt" || true
    JETIFY=()
    for aar in "${AARS[@]}"; do
        case "$aar" in
            */androidx/*|*/com/google/android/material/*) ;;
            *) JETIFY+=("$aar" "$W/$(basename "$aar")") ;;
        esac
    done
    [ ${#JETIFY[@]} -gt 0 ] && java -cp "$JETIFIER_CP" "$B/scripts/Jetify.java" "${JETIFY[@]}"
    for aar in "${AARS[@]}"; do
        name=$(basename "$aar" .aar); d=$W/$name
        [ -f "$W/$name.aar" ] && aar=$W/$name.aar
        unzip -q -o "$aar" -d "$d"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x "META-INF/*" "module-info.class" 2>/dev/null || true
        done
        if [ -d "$d/res" ]; then
            # aapt 1 does not read three aapt2-only forms: rewrite the copies.
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
            find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            echo "$d/res" >> "$W/resdirs.txt"
        fi
        if [ -s "$d/R.txt" ]; then
            sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$W/packages.txt"
        fi
    done
    # Some SDK classes are Java 7 files without stack maps (Android does not need them); as Java 6
    # files the JVM verifies them by type inference instead of refusing them.
    python3 - "$T/classes" <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith(".class"):
            p = os.path.join(root, f)
            with open(p, "r+b") as c:
                head = c.read(8)
                if head[:4] == b"\xca\xfe\xba\xbe" and head[6:8] == b"\x00\x33":
                    c.seek(7); c.write(b"\x32")
PY
    cp "$T/aars.txt" "$W/aars.txt"
fi
RES=(-S "$B/src/main/res")
while read -r r; do RES+=(-S "$r"); done < "$W/resdirs.txt"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$(sort -u "$W/packages.txt" | paste -sd:)" \
    -F "$T/resources.ap_"
cat > "$T/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.obdedor.xingyikao
PROPS
